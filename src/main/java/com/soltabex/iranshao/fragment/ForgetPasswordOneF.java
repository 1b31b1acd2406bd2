/*
 * Declares nothing of its own, so it behaves exactly as BaseRefreshF does.
 */
package com.soltabex.iranshao.fragment;

import com.soltabex.iranshao.base.BaseRefreshF;

public class ForgetPasswordOneF extends BaseRefreshF {

}
