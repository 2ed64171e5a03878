package com.branelor.submit_assignment_provider;

/** This module's mapper: it has no layouts of its own. */
public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
