/*
 * Host activity that hands its whole lifecycle to an ActivityProxy supplied by the core. In
 * onCreate it asks the core proxy for event 76001 and keeps the result. It then calls onInit with
 * this activity before onCreate. Each later lifecycle method calls super first and then the
 * proxy's method of the same name. If no proxy was obtained, every callback falls back to the
 * plain Activity behaviour.
 */
package com.ak.torch.shell.landingpage;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ak.torch.api.bridge.ActivityProxy;
import com.ak.torch.shell.core.CoreLoader;
import com.ak.torch.shell.core.CoreProxy;

public class TorchActivity extends Activity {
    /**
     * Set only in onCreate and stays null when the core proxy or its reply is missing, so every
     * later method checks it.
     */
    private ActivityProxy activityProxy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CoreProxy coreProxy = CoreLoader.getCoreProxy(this);
        if (coreProxy != null) {
            // The reply is cast to ActivityProxy; a reply of another type throws
            // ClassCastException here.
            this.activityProxy = (ActivityProxy) coreProxy.invoke(76001, "");
        }
        if (this.activityProxy != null) {
            // onInit must run before onCreate so the proxy has the activity before it handles
            // creation.
            this.activityProxy.onInit(this);
        }
        if (this.activityProxy != null) {
            this.activityProxy.onCreate(savedInstanceState);
        }
    }

    @Override
    protected void onDestroy() {
        // Here super runs before the proxy, the same order as in every other callback.
        super.onDestroy();
        if (this.activityProxy != null) {
            this.activityProxy.onDestroy();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (this.activityProxy != null) {
            this.activityProxy.onNewIntent(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.activityProxy != null) {
            this.activityProxy.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.activityProxy != null) {
            this.activityProxy.onPause();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.activityProxy != null) {
            this.activityProxy.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (this.activityProxy != null) {
            this.activityProxy.onLowMemory();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (this.activityProxy != null) {
            this.activityProxy.onTrimMemory(level);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // When a proxy exists its return value replaces super, and super.dispatchKeyEvent is not
        // called, so the proxy must handle or pass on every key.
        if (this.activityProxy != null) {
            return this.activityProxy.dispatchKeyEvent(event);
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (this.activityProxy != null) {
            this.activityProxy.onStart();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (this.activityProxy != null) {
            this.activityProxy.onRestart();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (this.activityProxy != null) {
            this.activityProxy.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.activityProxy != null) {
            this.activityProxy.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (this.activityProxy != null) {
            this.activityProxy.onStop();
        }
    }
}
