#!/usr/bin/env bash
# Build step (run by maven-antrun in generate-sources):
#  1. unzips every AAR that maven-dependency-plugin copied, and merges its classes.jar and libs/*.jar
#     into the classes directory, where javac and surefire see them;
#  2. makes R.java for the app, its own module packages and every AAR with resources, with Debian's aapt,
#     and the resource package that Robolectric loads (target/resources.ap_).
# Usage: aar-and-r.sh <basedir> <aar dir> <classes dir> <R source dir> <framework-res.apk>
set -euo pipefail
base=$1 aars=$2 classes=$3 rdir=$4 framework=$5
# The project's own R packages besides the app's (com.peldenia.chcmu).
own_packages="com.norrivia.base.ui:com.norrivia.consulation:com.norrivia.consultation.dt:com.norrivia.imkit:com.norrivia.live:dt.peldenia.com.basemodule:module.android.com.library:com.app.capture:com.welnevik.widget"

mkdir -p "$classes" "$rdir"
res_args=() packages=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  out="$aars/x/$name"
  if [ ! -f "$out/.done" ] || [ "$aar" -nt "$out/.done" ]; then
    rm -rf "$out" && mkdir -p "$out"
    unzip -qo "$aar" -d "$out"
    touch "$out/.done"
  fi
  for jar in "$out/classes.jar" "$out"/libs/*.jar; do
    # unzip exits 11 when a jar has no META-INF to leave out
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$classes" -x 'META-INF/*' || [ $? -eq 11 ]; fi
  done
  if [ -d "$out/res" ]; then
    res_args+=(-S "$out/res")
    if ls -d "$out"/res/values* >/dev/null 2>&1; then
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -n 1)")
    fi
  fi
done

manifest="$base/src/main/AndroidManifest.xml"
apk="$(dirname "$rdir")/../resources.ap_"
stamp="$rdir/.stamp"
assets="$base/src/main/assets"
if [ -f "$stamp" ] && [ -z "$(find "$base/src/main/res" "$manifest" "$assets" "$aars"/x/*/.done -newer "$stamp" -print -quit 2>/dev/null)" ]; then
  exit 0   # resources and AARs unchanged since the last R
fi
extra=$(IFS=:; echo "${packages[*]}"):$own_packages
rm -rf "$rdir" && mkdir -p "$rdir"
aapt package -f -m --auto-add-overlay -M "$manifest" -S "$base/src/main/res" "${res_args[@]}" \
  -A "$assets" -I "$framework" --extra-packages "$extra" -J "$rdir" -F "$apk"
touch "$stamp"
