package com.dalvetix.emSigner.uploaddocsworkflow.views;

import com.google.android.material.tabs.TabLayout;

class InitialPreviewActivity$2 implements TabLayout.d {
final InitialPreviewActivity activity;


public InitialPreviewActivity$2(InitialPreviewActivity this$0) {

activity = this$0;
}

@Override
public void a() {
}

/**
 * Only this callback acts. It passes tab.d to showFragment, which ignores values outside 0 to 2.
 */
@Override
public void b(TabLayout.g tab) {

InitialPreviewActivity.showFragment(activity, tab.d);
}

@Override
public void c() {
}
}
