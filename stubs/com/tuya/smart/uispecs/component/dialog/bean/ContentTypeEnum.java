// Stands in for the vendor's SDK UI kit: the kinds of tab in the colourful tab dialog; the ordinal
// is the key of the tab's choice in FamilyDialogUtils' result map.
package com.tuya.smart.uispecs.component.dialog.bean;

public enum ContentTypeEnum {
    TYPE_PALETTE, TYPE_CHOOSE_ICON, TYPE_CHOOSE_PIC
}
