// Plain stand-in for SnappySmoothScroller (com.nshmura.snappysmoothscroller), written from this app's calls.
package com.nshmura.snappysmoothscroller;

// END: a smooth scroll lands the target row on the layout's end edge.
public enum SnapType {
    END
}
