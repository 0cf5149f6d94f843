// Stand-in for the QuickImagePick library (see QiPick): where a picked image came from.
package com.aviadmini.quickimagepick;

public enum PickSource {
    GALLERY
}
