/*
 * Holds one public web-address string constant for other classes to use.
 */
package com.torviria.widget.about;

public class HttpConstant {

    //备案链接
    public static final String ICP_LINK_URL = "https://beian.miit.gov.cn/";
}
