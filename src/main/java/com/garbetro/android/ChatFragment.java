package com.garbetro.android;

import app.core.BaseFragment;

public class ChatFragment extends BaseFragment {
}
