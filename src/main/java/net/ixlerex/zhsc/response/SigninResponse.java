package net.ixlerex.zhsc.response;

import zity.net.basecommonmodule.commonbase.BaseResponse;

/**
 * Reply of isSignin.
 */
public class SigninResponse extends BaseResponse {
}
