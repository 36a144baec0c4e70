// Plain stand-in for MaterialScrollBar (com.turingtechnologies.materialscrollbar), written from this app's calls.
package com.turingtechnologies.materialscrollbar;

// The text the indicator shows for a row.
public interface ICustomAdapter {

    String getCustomStringForElement(int element);
}
