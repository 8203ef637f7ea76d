/*
 * Empty class that implements MobileGdtAdContract.View with no members.
 */
package com.syrolia.assist.ad.view;

import com.syrolia.assist.ad.contract.MobileGdtAdContract;

public class GdtAdView implements MobileGdtAdContract.View {
}
