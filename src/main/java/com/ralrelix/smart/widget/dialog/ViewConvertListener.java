/*
 * Callback that fills a dialog's content, given its root ViewHolder and the dialog.
 */
package com.ralrelix.smart.widget.dialog;

/**
 * 对话框内容绑定：拿到根布局的 ViewHolder 设置文字与点击
 */
public interface ViewConvertListener {
    void convertView(ViewHolder holder, BaseDialog dialog);
}
