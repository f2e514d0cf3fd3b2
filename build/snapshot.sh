#!/usr/bin/env bash
# Saves the last green build's app classes and class path to build/snapshot/ for build/quick-check.sh.
set -eu
here=$(cd "$(dirname "$0")" && pwd)
rm -rf "$here/snapshot.new"
mkdir -p "$here/snapshot.new"
cp -r "$here/app/target/classes" "$here/snapshot.new/classes"
cp "$here/app/target/classpath.txt" "$here/snapshot.new/classpath.txt"
rm -rf "$here/snapshot.old"
[ -d "$here/snapshot" ] && mv "$here/snapshot" "$here/snapshot.old"
mv "$here/snapshot.new" "$here/snapshot"
rm -rf "$here/snapshot.old"
echo "$here/testlibs/target/classes" > "$here/snapshot/test-classpath.txt"
cp -r "$here/app/target/test-config" "$here/snapshot/test-config"
