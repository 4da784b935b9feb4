// Stand-in for the Facebook SDK's exception.
package com.cocos2d.melteno.template;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
