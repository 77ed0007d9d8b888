package net.ixlerex.zhsc.response;

/**
 * Reply of identityCardAuthentication; its data is the profile bean.
 */
public class IdCardResponse extends UserMessageResponse {
}
