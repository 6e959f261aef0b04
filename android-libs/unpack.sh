#!/bin/bash
# Unpacks the AARs in target/aars: classes.jar (and libs/*.jar) into target/classes, res/ into target/aar/NAME/res,
# with the plain fixes Debian's aapt (v1, API 29) needs; writes target/aapt-args for pom.xml's aapt run.
set -euo pipefail
rm -rf aar classes && mkdir -p aar classes
res_args=() packages=()
for f in aars/*.aar; do
  n=$(basename "$f" .aar) d=aar/$n
  unzip -qo "$f" 'classes.jar' 'libs/*.jar' 'res/*' R.txt AndroidManifest.xml -d "$d" 2>/dev/null || true
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d classes; done
  [ -d "$d/res" ] || continue
  rm -rf "$d"/res/*-v3[0-9]                                     # API 30+ folders: framework-res.apk is API 29
  find "$d/res" -name '*.xml' -exec sed -i -E \
    -e 's|<attr name="android:lStar"/>|<attr name="android_lStar" format="float"/>|g' \
    -e 's|<id name=|<item type="id" name=|g' \
    -e 's|<attr format="[^"]*" name="(android:[^"]*)"|<attr name="\1"|g' \
    -e 's|<dimen name="([^"]*)">([0-9.]+%)</dimen>|<item type="dimen" format="fraction" name="\1">\2</item>|g' {} +
  ids=$(grep -rhoE '"@id/[A-Za-z0-9_]+"' "$d"/res/layout* 2>/dev/null | sort -u | sed -E 's|"@id/(.*)"|  <item type="id" name="\1"/>|' || true)
  [ -n "$ids" ] && mkdir -p "$d/res/values" && printf '<resources>\n%s\n</resources>\n' "$ids" > "$d/res/values/gen_ids.xml"
  res_args+=(-S "$PWD/$d/res")
  [ -s "$d/R.txt" ] && packages+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
done
rm -f classes/META-INF/MANIFEST.MF
echo "${res_args[*]} --extra-packages $(IFS=:; echo "${packages[*]}")" > aapt-args
