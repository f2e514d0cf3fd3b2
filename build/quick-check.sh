#!/usr/bin/env bash
# Quick check for parallel work: compiles the named .kt and .java files alone against the last full build's
# classes and library class path (build/snapshot/, saved by build/snapshot.sh after a green build), into an
# output folder of one's own (-o, default /tmp/quick-check-$$). Prints the compilers' errors.
# Usage: build/quick-check.sh [-o OUT] FILE_OR_FOLDER...
set -eu
out=/tmp/quick-check-$$
[ "${1:-}" = -o ] && { out=$2; shift 2; }
here=$(cd "$(dirname "$0")" && pwd)
snap=$here/snapshot
m2=$HOME/.m2/repository/org/jetbrains
k=2.2.21
compiler=$m2/kotlin/kotlin-compiler-embeddable/$k/kotlin-compiler-embeddable-$k.jar:$m2/kotlin/kotlin-stdlib/$k/kotlin-stdlib-$k.jar
compiler=$compiler:$m2/kotlin/kotlin-script-runtime/$k/kotlin-script-runtime-$k.jar:$m2/kotlin/kotlin-daemon-embeddable/$k/kotlin-daemon-embeddable-$k.jar
compiler=$compiler:$m2/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar:$m2/annotations/13.0/annotations-13.0.jar
compiler=$compiler:$m2/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar
plugins=""
for p in kotlin-compose-compiler-plugin-embeddable kotlin-serialization-compiler-plugin-embeddable kotlin-parcelize-compiler; do
  plugins="$plugins -Xplugin=$m2/kotlin/$p/$k/$p-$k.jar"
done
cp="$snap/classes:$(cat "$snap/classpath.txt"):$(cat "$snap/test-classpath.txt")"
files=$(find "$@" -name '*.kt' -o -name '*.java')
mkdir -p "$out"
kt=$(echo "$files" | grep '\.kt$' || true)
if [ -n "$kt" ]; then
  java -Xmx4g -Xss8m -cp "$compiler" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -nowarn -Xskip-metadata-version-check -no-stdlib -no-reflect \
    -jvm-target 17 -module-name app -Xfriend-paths="$snap/classes" $plugins -cp "$cp" -d "$out" $files 2>&1 | grep -v '^warning' || true
fi
java_files=$(echo "$files" | grep '\.java$' || true)
if [ -n "$java_files" ]; then
  javac -nowarn -Xmaxerrs 100000 -proc:none -d "$out" -cp "$out:$cp" $java_files 2>&1 | grep -v '^Note:' || true
fi
echo "quick-check: output in $out"
