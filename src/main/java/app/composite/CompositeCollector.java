/*
 * Fans each Collector call out to a list of child collectors, calling them in list order with the
 * same arguments. The three collect methods create one fresh ArrayList per call, pass each child's
 * result with it to CollectionAddHelper.addAll, and return it. The four write methods pass the
 * caller's container straight through, so every child writes into the same object. The composite
 * holds no other state, and the constructors store the given list itself.
 */
package app.composite;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.collections.builders.ListBuilder;

import profile.Profile;

import request.Request;

import result.Result2;

import scope.Scope;

import collections.CollectionAddHelper;

public final class CompositeCollector implements Collector {
  /**
   * Children in call order; an empty list makes every collect method return an empty ArrayList and
   * every write method a no-op.
   */
  public final List<Collector> collectors;

  public CompositeCollector(EmptyList collectors) {
    this.collectors = collectors;
  }

  public CompositeCollector(List<Collector> collectors) {
    this.collectors = collectors;
  }

  @Override
  public final ArrayList collectByProfile(Scope sb, Profile player) {
    ArrayList list = new ArrayList<>();
    for (Collector collector : this.collectors) {
      CollectionAddHelper.addAll(collector.collectByProfile(sb, player), list);
    }
    return list;
  }

  @Override
  public final ArrayList collectByRequest(Scope sb, Request request) {
    ArrayList list = new ArrayList<>();
    for (Collector collector : this.collectors) {
      CollectionAddHelper.addAll(collector.collectByRequest(sb, request), list);
    }
    return list;
  }

  @Override
  public final void fillBuilder(Scope sb, Request request, Result2 result, ListBuilder out) {
    for (Collector collector : this.collectors) {
      collector.fillBuilder(sb, request, result, out);
    }
  }

  @Override
  public final ArrayList collectByResponse(Scope sb, Request response) {
    ArrayList list = new ArrayList<>();
    for (Collector collector : this.collectors) {
      CollectionAddHelper.addAll(collector.collectByResponse(sb, response), list);
    }
    return list;
  }

  @Override
  public final void appendByProfile(Scope sb, Profile player, Result2 result, ArrayList into) {
    // The caller owns the container; a child that throws stops the loop and leaves earlier
    // children's writes in place.
    for (Collector collector : this.collectors) {
      collector.appendByProfile(sb, player, result, into);
    }
  }

  @Override
  public final void appendByRequest(Scope sb, Request request, ArrayList into) {
    for (Collector collector : this.collectors) {
      collector.appendByRequest(sb, request, into);
    }
  }

  @Override
  public final void appendByResponse(Scope sb, Request response, Result2 result, ArrayList into) {
    for (Collector collector : this.collectors) {
      collector.appendByResponse(sb, response, result, into);
    }
  }
}
