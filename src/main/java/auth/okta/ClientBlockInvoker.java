/*
 * Wraps a client and a two-argument block as a one-argument function. Invoking it with a
 * continuation calls the block with the client's a field and that continuation, and returns the
 * block's result.
 */
package auth.okta;

import com.okta.authfoundation.client.OAuth2Client;
import com.okta.authfoundation.client.f_2;

import continuations.Continuation;

import functions.Function1;
import functions.Function2;

public final class ClientBlockInvoker implements Function1 {

  public final OAuth2Client client;
  public final Function2 block;

  public ClientBlockInvoker(OAuth2Client block1, Function2 block2) {
    this.client = block1;
    this.block = block2;
  }

  @Override
  public Object invoke(Object continuation) {
    f_2 context = client.a;
    return this.block.invoke(context, (Continuation) continuation);
  }
}
