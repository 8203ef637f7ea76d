// Plain stand-in for the push message of the Umeng push SDK (com.umeng.message), which is not used here (no
// network). Only the member the app reads.
package com.umeng.message.entity;

/** One push message; custom carries the sender's own payload (the app sends JSON in it). */
public class UMessage {
    public String custom;
}
