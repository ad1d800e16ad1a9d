#!/usr/bin/env bash
# Makes the AARs of a plain Maven build usable. Run by exec-maven-plugin in generate-sources, right
# after maven-dependency-plugin:build-classpath has written the paths of the resolved AARs (in the
# local repository) to <build>/aar/main.path (compile+runtime scope) and <build>/aar/test.path (test only).
#
#  1. unpacks every listed AAR into <build>/aar/<scope>/<name>/ (once; stale ones are removed)
#  2. main AARs: classes.jar + libs/*.jar are unpacked into <build>/classes, which Maven always puts
#     on javac's class path and on the test class path;
#     test AARs (androidx.test:monitor, ...): into <build>/aar-test-classes (surefire additionalClasspathElement)
#  3. aapt: src/main/res + the res/ of every main AAR + src/main/assets -> <build>/resources.ap_
#     (the binary resources Robolectric loads), and R.java for the app package and for every AAR
#     package with a non-empty R.txt (--extra-packages) -> <build>/generated-sources/r
set -euo pipefail

build=${1:?usage: aar-res.sh <project.build.directory>}
aapt=${AAPT:-aapt}
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
manifest=src/main/AndroidManifest.xml

if ! command -v "$aapt" >/dev/null; then
  echo "aar-res.sh: '$aapt' not found: apt-get install aapt android-framework-res" >&2; exit 1
fi
if [ ! -f "$framework" ]; then
  echo "aar-res.sh: $framework not found: apt-get install android-framework-res" >&2; exit 1
fi

extract() { # zip dest  (unzip if installed, else the JDK's jar)
  local zip=$1
  case $zip in /*) ;; *) zip=$PWD/$zip ;; esac
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$zip" -d "$2"; else (cd "$2" && jar xf "$zip"); fi
}

unpack_scope() { # scope classes-dest
  local list=$build/aar/$1.path dir=$build/aar/$1 aar name d j
  local -a aars=() keep=()
  mkdir -p "$dir" "$2"
  if [ -s "$list" ]; then IFS=: read -r -a aars < "$list" || true; fi
  for aar in "${aars[@]}"; do
    name=${aar##*/}; name=${name%.aar}; d=$dir/$name
    keep+=("$name")
    if [ ! -f "$d/.unpacked" ] || [ "$aar" -nt "$d/.unpacked" ]; then
      rm -rf "$d"
      extract "$aar" "$d"
      for j in "$d/classes.jar" "$d"/libs/*.jar; do
        if [ -f "$j" ]; then extract "$j" "$2"; fi
      done
      touch "$d/.unpacked"
    fi
  done
  for d in "$dir"/*/; do   # AARs no longer in the build (their classes stay in $2 until mvn clean)
    d=${d%/}; name=${d##*/}
    if [ -d "$d" ] && [[ " ${keep[*]} " != *" $name "* ]]; then rm -rf "$d"; fi
  done
}

unpack_scope main "$build/classes"
unpack_scope test "$build/aar-test-classes"

# aapt: on duplicate resources the first -S wins, so the app's res comes first
r=$build/generated-sources/r
args=(package -f -m --auto-add-overlay
      -M "$manifest" -I "$framework"
      -J "$r.tmp" -F "$build/resources.ap_")
if [ -d src/main/res ]; then args+=(-S src/main/res); fi
if [ -d src/main/assets ]; then args+=(-A src/main/assets); fi
pkgs=(com.ad.adcoresdk)   # the ad module of this app has an R of its own
for d in "$build"/aar/main/*/; do
  d=${d%/}
  if [ -d "$d/res" ]; then args+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    if [ -n "$p" ]; then pkgs+=("$p"); fi
  fi
done
if [ ${#pkgs[@]} -gt 0 ]; then args+=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")"); fi

rm -rf "$r.tmp"
mkdir -p "$r.tmp"
if [ -n "${AAR_RES_VERBOSE:-}" ]; then echo "$aapt ${args[*]}"; fi
"$aapt" "${args[@]}"
# keep the previous R.java files (and their timestamps) when nothing changed, so javac need not recompile
if diff -rq "$r.tmp" "$r" >/dev/null 2>&1; then rm -rf "$r.tmp"; else rm -rf "$r"; mv "$r.tmp" "$r"; fi
