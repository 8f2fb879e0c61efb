// Stand-in for XUpdate's IUpdateHttpService (com.github.xuexiangjys:XUpdate, not served by Maven
// Central): the network service an app hands to XUpdate. No member of it is called here.
package com.xuexiang.xupdate.proxy;

/**
 * Empty here; XUpdate's interface declares the request and download methods.
 */
public interface IUpdateHttpService {
}
