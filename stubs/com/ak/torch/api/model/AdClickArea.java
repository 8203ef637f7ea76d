// Plain stand-in for the click-area type of the 360 Torch ad base (com.ak.torch.api), which no registry here
// serves; the in-tree shell only passes it on, so it has no values of its own here.
package com.ak.torch.api.model;

public enum AdClickArea {
}
