package com.garbetro.android;

import androidx.fragment.app.Fragment;

public class ChatFragment extends Fragment {
}
