#!/usr/bin/env bash
# Runs in generate-sources (exec-maven-plugin), after maven-dependency-plugin:copy-dependencies has
# copied every AAR of the build (all scopes, transitive) to target/aar/<groupId>.<artifactId>-<version>.aar.
#  1. unpacks each AAR to target/aar/<name>/ and each classes.jar (and libs/*.jar) into target/classes,
#     so javac, kotlinc and surefire see them (Maven itself never puts an AAR on a class path);
#  2. runs Debian's aapt over src/main/res + every AAR's res/: R.java for the app package and for every
#     AAR package (their classes.jar carry no R classes) into target/generated-sources/r, and the binary
#     resource package target/android/resources.ap_ for Robolectric;
#  3. writes com/android/tools/test_config.properties into target/test-classes for Robolectric.
# Needs: bash, sed, find, the JDK's jar, and Debian's aapt + android-framework-res.
# Usage: android-prep.sh <project.basedir> <project.build.directory> <app package>
set -euo pipefail
BASE=$1; T=$2; APP_PKG=$3
AAR=$T/aar
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
JAR=${JAVA_HOME:+$JAVA_HOME/bin/}jar
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install -y android-framework-res" >&2; exit 1; }

mkdir -p "$T/classes" "$T/android" "$T/generated-sources/r" "$T/test-classes/com/android/tools" "$T/native"

# 1. library classes
for a in "$AAR"/*.aar; do
  d=${a%.aar}; rm -rf "$d"; mkdir -p "$d"; (cd "$d" && "$JAR" xf "$a")
done
find "$AAR" \( -name classes.jar -o -path '*/libs/*.jar' \) -print0 | sort -z |
while IFS= read -r -d '' j; do (cd "$T/classes" && "$JAR" xf "$j"); done
rm -rf "$T/classes/META-INF/MANIFEST.MF"

# 2. resources. AARs are built for aapt2 and API 31+; Debian's aapt (v1, framework API 29) needs
#    their res rewritten (each rule is a no-op where it finds nothing):
#    a) <id name="x"/>                      -> <item type="id" name="x"/>
#    b) <attr format=".." name="android:x"/> -> <attr name="android:x"/>   (no format on framework attrs)
#    c) a forward "@id/x" in layouts etc.   -> "@+id/x"
#    d) <dimen name="x">30%</dimen>         -> <item name="x" type="dimen" format="fraction">30%</item>
#    e) <attr name="android:lStar"/> (API 31, androidx.core >= 1.7) -> <attr name="android_lStar" format="float"/>
#       (same R field name ColorStateListItem_android_lStar; the framework attr is then simply not read)
#    f) res/*-v30 and newer folders are dropped (they name API 30+ framework resources)
find "$AAR" -path '*/res/values*' -name '*.xml' -print0 |
  xargs -0 -r sed -i -E -e 's/<id name="([^"]*)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' \
    -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
    -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' \
    -e 's/<dimen name="([^"]*)">([0-9.]+%)<\/dimen>/<item name="\1" type="dimen" format="fraction">\2<\/item>/g' \
    -e 's/<attr name="android:lStar"[[:space:]]*\/>/<attr name="android_lStar" format="float"\/>/g'
find "$AAR" -path '*/res/*' ! -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's/"@id\//"@+id\//g'
find "$AAR" -path '*/res/*' -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])$' -prune -exec rm -rf {} +
RES=(); PKGS=()
while IFS= read -r -d '' m; do
  d=$(dirname "$m")
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -n1)
  [ -n "$p" ] && [ -s "$d/R.txt" ] && PKGS+=("$p")
done < <(find "$AAR" -name AndroidManifest.xml -print0 | sort -z)
EXTRA=$(IFS=:; echo "${PKGS[*]}")
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
rm -rf "$T/generated-sources/r"/*
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${RES[@]}" "${ASSETS[@]}" \
  -I "$FW" \
  --extra-packages "$EXTRA" \
  -J "$T/generated-sources/r" \
  -F "$T/android/resources.ap_"

# 3. where Robolectric finds manifest and resources
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/android/resources.ap_
android_custom_package=$APP_PKG
PROPS
