/*
 * Mutable holder for one int background theme code.
 */
package com.velvitro.dianshiebookmenghuan.manager;

public class ReadTheme {
    /**
     * 背景类型
     */
    public int theme;
}
