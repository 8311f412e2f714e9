/*
 * Holds a web page screen's views plus an optional YoutubeTabController set through setData. The
 * views are a web view, a no-connection message, and history, playlist and subscribe texts.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.dorralix.realdarbuka.views.widget.MTextView;
import com.dorralix.realdarbuka.views.widget.MWebView;

import app.youtube.YoutubeTabController;

public abstract class WebPageBinding extends ViewDataBinding {

    protected WebPageBinding(Object _bindingComponent, View _root, int _localFieldCount
            , MTextView history
            , AppCompatTextView noInternetMessage
            , MTextView playlist
            , MTextView subscribe
            , MWebView web
    ) {
        // The views are assigned in argument order. history, playlist and subscribe share the
        // MTextView type, so swapping those arguments would compile but wire the wrong views.
        super(_bindingComponent, _root, _localFieldCount);
        this.history = history;
        this.noInternetMessage = noInternetMessage;
        this.playlist = playlist;
        this.subscribe = subscribe;
        this.web = web;
    }
    public final MTextView history;
    public final AppCompatTextView noInternetMessage;
    public final MTextView playlist;
    public final MTextView subscribe;
    public final MWebView web;
    protected YoutubeTabController item;
    public abstract void setData(@Nullable YoutubeTabController item);

}
