/*
 * Read-only bundle of the activity, container, skip view, config and callback that AdManager hands
 * to an ad adapter, assembled with a builder.
 */
package com.syrolia.assist.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.syrolia.assist.ad.bean.MobileAdConfigBean;

public class AdRequest {
    private Activity activity;
    private ViewGroup container;
    private AdConfigObject.AdCallback adCallback;
    private MobileAdConfigBean mobileAdConfigBean;
    private View skipContainer;

    /**
     * The constructor is private, so a request can only be made through Builder.create. Fields
     * left unset on the builder stay null, and nothing is validated here, so AdManager and the
     * adapters do the checks.
     */
    private AdRequest(Builder builder) {
        this.activity = builder.activity;
        this.container = builder.container;
        this.mobileAdConfigBean = builder.mobileAdConfigBean;
        this.adCallback = builder.adCallback;
        this.skipContainer = builder.skipContainer;
    }

    public Activity getActivity() {
        return activity;
    }

    public MobileAdConfigBean getMobileAdConfigBean() {
        return mobileAdConfigBean;
    }

    public AdConfigObject.AdCallback getAdCallback() {
        return adCallback;
    }

    public View getSkipContainer() {
        return skipContainer;
    }

    public ViewGroup getContainer() {
        return container;
    }

    /**
     * Setters return the builder itself so calls can be chained, and each setter simply replaces
     * any earlier value.
     */
    public static class Builder {
        Activity activity;
        MobileAdConfigBean mobileAdConfigBean;
        AdConfigObject.AdCallback adCallback;
        View skipContainer;
        private ViewGroup container;

        public Builder setMobileAdConfigBean(MobileAdConfigBean mobileAdConfigBean) {
            this.mobileAdConfigBean = mobileAdConfigBean;
            return this;
        }

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }

        public Builder setAdCallback(AdConfigObject.AdCallback adCallback) {
            this.adCallback = adCallback;
            return this;
        }

        public Builder setSkipContainer(View skipContainer) {
            this.skipContainer = skipContainer;
            return this;
        }

        /**
         * Copies the builder's current values into a new request. Setters called afterwards do not
         * change requests already created, and one builder can create several requests.
         */
        public AdRequest create() {
            return new AdRequest(this);
        }
    }
}
