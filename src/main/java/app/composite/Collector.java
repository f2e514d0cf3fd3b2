/*
 * Declares a collector that builds lists from a Scope plus a Profile, a Request or a response
 * Request, either returning a new ArrayList or writing into an ArrayList or ListBuilder that the
 * caller supplies.
 */
package app.composite;

import java.util.ArrayList;

import kotlin.collections.EmptyList;
import kotlin.collections.builders.ListBuilder;

import profile.Profile;

import request.Request;

import result.Result2;

import scope.Scope;

public interface Collector {
  Defaults DEFAULTS = Defaults.INSTANCE;

  ArrayList collectByProfile(Scope sb, Profile player);
  ArrayList collectByRequest(Scope sb, Request request);
  void fillBuilder(Scope sb, Request request, Result2 result, ListBuilder out);
  ArrayList collectByResponse(Scope sb, Request response);
  void appendByProfile(Scope sb, Profile player, Result2 result, ArrayList into);
  void appendByRequest(Scope sb, Request request, ArrayList into);
  void appendByResponse(Scope sb, Request response, Result2 result, ArrayList into);

  final class Defaults {
    public static final Defaults INSTANCE = new Defaults();
    /**
     * A composite over Kotlin's EmptyList, so its collect methods return empty lists and its write
     * methods change nothing.
     */
    public static final CompositeCollector EMPTY = new CompositeCollector(EmptyList.INSTANCE);
  }
}
