package com.soltabex.iranshao.interfaces;

/**
 * The host of RunCrashDetailListF: a phone brand was chosen ("huawei", "xiaomi", "meizu", "other").
 */
public interface CrashListSelectListener {

    void onItemSelected(String brand);
}
