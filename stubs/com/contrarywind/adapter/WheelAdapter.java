/* Small stand-in for Android-PickerView / WheelView (Bigkoo, contrarywind), which no Maven registry serves:
 * only the members this app uses. */
package com.contrarywind.adapter;

/** The items a {@link com.contrarywind.view.WheelView} shows. */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
