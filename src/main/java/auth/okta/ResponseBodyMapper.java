/*
 * Casts its argument to p_2 and returns whatever calling c on it gives.
 */
package auth.okta;

import functions.Function1;

import okhttp3.p_2;

public final class ResponseBodyMapper implements Function1 {

  @Override
  public Object invoke(Object response) {
    p_2 httpResponse = (p_2) response;
    return httpResponse.c();
  }
}
