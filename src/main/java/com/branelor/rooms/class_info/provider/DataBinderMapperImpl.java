package com.branelor.rooms.class_info.provider;

/** This module's mapper: it has no layouts of its own. */
public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
