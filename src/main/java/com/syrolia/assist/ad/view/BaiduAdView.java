/*
 * Empty class that implements MobileBaiDuAdContract.View with no members.
 */
package com.syrolia.assist.ad.view;

import com.syrolia.assist.ad.contract.MobileBaiDuAdContract;

public class BaiduAdView implements MobileBaiDuAdContract.View {
}
