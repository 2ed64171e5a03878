package com.branelor.rooms.info_provider;

/** This module's mapper: it has no layouts of its own. */
public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
