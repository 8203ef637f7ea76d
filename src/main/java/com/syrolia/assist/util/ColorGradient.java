package com.syrolia.assist.util;

/**
 * Placeholder type of the WeChat page's colour helper field; the page declares the field and
 * calls nothing on it.
 */
public class ColorGradient {
}
