#!/bin/bash
# Unpacks the AARs, puts their classes on the class path and makes R and the resource apk with aapt.
set -eu
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r
res=() extra=
for f in $t/aar/*.aar $t/aar-test/*.aar; do
  d=${f%.aar}
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$f" -d "$d"
  out=$t/classes
  [[ $f == $t/aar-test/* ]] && { out=$t/test-classes; d=; }
  [ -f "${d:-${f%.aar}}/classes.jar" ] && unzip -qo "${f%.aar}/classes.jar" -x 'META-INF/*' -d $out
  [ -n "$d" ] || continue
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    extra="$extra$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1):"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r --extra-packages "${extra%:}" \
  -F $t/resources.ap_
