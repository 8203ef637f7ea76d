package com.syrolia.assist.finish.bean;

/**
 * An entrance (shortcut) of the finish and more-function pages; MoreFunctionActivity keeps five of
 * them.
 */
public class MobileFinishEntranceData {
}
