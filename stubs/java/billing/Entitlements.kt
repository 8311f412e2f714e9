// Stand-in for the store entitlements: the purchase that removes ads is never owned.
package billing

class Entitlements {
    fun hasNoAds() = false
}
