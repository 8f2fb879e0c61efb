package app.serial

import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL

fun parseSocketAddress(address: String): InetSocketAddress {
  // the scheme is only added so that URL can split the address into host and port
  val url = URL("https://${address}")
  // With no port in the address, url.port is -1, which InetSocketAddress rejects.
  return InetSocketAddress(InetAddress.getByName(url.host), url.port)
}
