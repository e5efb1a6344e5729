// Stands in for the vendor's SDK device panel bundle: receives a menu row made asynchronously.
package com.tuya.smart.panel.usecase.panelmore.service;

import com.tuya.smart.panel.usecase.panelmore.bean.IMenuBean;

public interface IMenuItemCallback {
    void onResult(IMenuBean menuBean);
}
