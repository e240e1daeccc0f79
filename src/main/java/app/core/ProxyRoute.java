/*
 * A route value made of an Address, a Proxy and a resolved socket address, compared field by
 * field.
 */
package app.core;

import java.net.InetSocketAddress;
import java.net.Proxy;

public final class ProxyRoute {
   public final Address address;
   public final Proxy proxy;
   public final InetSocketAddress socketAddress;

   public ProxyRoute(Address address, Proxy proxy, InetSocketAddress socketAddress) {
      // Only socketAddress is checked for null here; address and proxy are stored as given.
      Intrinsics.checkNotNullParameter("socketAddress", socketAddress);
      this.address = address;
      this.proxy = proxy;
      this.socketAddress = socketAddress;
   }

   @Override
   public final boolean equals(Object other) {
      // Routes are equal only when all three fields match; each field is compared with
      // Intrinsics.areEqual.
      if (other instanceof ProxyRoute) {
         ProxyRoute route = (ProxyRoute)other;
         if (Intrinsics.areEqual(route.address, this.address)) {
            if (Intrinsics.areEqual(route.proxy, this.proxy)) {
               if (Intrinsics.areEqual(route.socketAddress, this.socketAddress)) {
                  return true;
               }
            }
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      // Folds the fields in order: hash = ((address + 527) * 31 + proxy) * 31 + socketAddress. It
      // uses the same fields as equals, so equal routes hash alike.
      int result = (this.address.hashCode() + 527) * 31;
      result = (this.proxy.hashCode() + result) * 31;
      return this.socketAddress.hashCode() + result;
   }

   @Override
   public final String toString() {
      return "Route{" + this.socketAddress + "}";
   }
}
