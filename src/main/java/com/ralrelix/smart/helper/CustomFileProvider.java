package com.ralrelix.smart.helper;

import androidx.core.content.FileProvider;

/**
 * 应用的 FileProvider，authority 为 com.ralrelix.smart.helper.CustomFileProvider（相册拍照使用）
 */
public class CustomFileProvider extends FileProvider {
}
