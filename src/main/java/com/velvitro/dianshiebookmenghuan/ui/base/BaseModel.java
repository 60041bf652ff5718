package com.velvitro.dianshiebookmenghuan.ui.base;

/**
 * @description BaseModel
 */
public interface BaseModel {
}
