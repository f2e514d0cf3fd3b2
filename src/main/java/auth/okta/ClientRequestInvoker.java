/*
 * Adapts a client, a serializer and a follow-up function into a two-argument function that
 * performs a request and hands the outcome to the follow-up.
 */
package auth.okta;

import com.okta.authfoundation.client.OAuth2Client;

import continuations.Continuation;

import functions.Function1;
import functions.Function2;

import requests.RequestSupport;

import serialization.KSerializer;
import serialization.SerializationStrategy;

public final class ClientRequestInvoker implements Function2 {

  public final OAuth2Client client;
  public final SerializationStrategy serializer;
  public final Function1 block;

  public ClientRequestInvoker(OAuth2Client block1, KSerializer block2, Function1 block3) {
    this.client = block1;
    this.serializer = block2;
    this.block = block3;
  }

  @Override
  public Object invoke(Object context, Object continuation) {
    // The context argument is ignored; the request uses the stored client's a.n field together
    // with the stored serializer.
    Object object = RequestSupport.performRequest(client.a.n, this.serializer, (Continuation) continuation);
    return this.block.invoke(object);
  }
}
