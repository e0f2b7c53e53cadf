package com.cyleria.photolabeffect.Utils;

public interface MyAsyncTaskCallback {
    void onAsyncTaskComplete(String result);
}
