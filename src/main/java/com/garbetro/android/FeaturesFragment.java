package com.garbetro.android;

import app.core.BaseFragment;

public class FeaturesFragment extends BaseFragment {
}
