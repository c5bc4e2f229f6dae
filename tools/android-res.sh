#!/usr/bin/env bash
# Unpacks the AAR dependencies that Maven resolved, puts their classes on the class path
# (target/classes, or target/test-classes for test-only AARs) and runs aapt (v1) once to
#  - generate R.java for the app package and for every library package (same ids everywhere)
#  - build the binary resources APK that Robolectric loads (android_resource_apk).
# Usage: android-res.sh <project.basedir> <project.build.directory>
set -euo pipefail
BASE=$1
OUT=$2
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

AAR=$OUT/aar
GEN=$OUT/generated-sources/aapt
APK=$OUT/aapt/resources.ap_
rm -rf "$AAR/unpacked" "$GEN" "$OUT/aapt"
# library classes are copied into target/classes: drop stale ones when the AAR set changed
if ! cmp -s "$AAR/all.txt" "$AAR/all.txt.applied"; then
  rm -rf "$OUT/classes" "$OUT/test-classes"
fi
mkdir -p "$AAR/unpacked" "$GEN" "$OUT/aapt" "$OUT/classes" "$OUT/test-classes"

# Maven's resolution order (pre-order): a library comes before the libraries it depends on.
IFS=: read -r -a main_aars <<<"$(cat "$AAR/main.txt")"
IFS=: read -r -a all_aars <<<"$(cat "$AAR/all.txt")"

is_main() { local a; for a in "${main_aars[@]}"; do [ "$a" = "$1" ] && return 0; done; return 1; }

res_args=(-S "$BASE/src/main/res")
packages=()
i=0
for aar in "${all_aars[@]}"; do
  [ -n "$aar" ] || continue
  i=$((i + 1))
  dir=$AAR/unpacked/$(printf '%03d' $i)-$(basename "$aar" .aar)
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  if is_main "$aar"; then dest=$OUT/classes; else dest=$OUT/test-classes; fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
  done
  is_main "$aar" || continue
  if [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f | head -1)" ]; then
    # aapt v1 rejects two aapt2-era idioms found in AAR values:
    #  - the shorthand <id name="x"/> (lifecycle 2.3, savedstate 1.1)  -> <item type="id" name="x"/>
    #  - a format on an android: attr inside declare-styleable (constraintlayout 2.x) -> drop the format
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<id name="([^"]+)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
    res_args+=(-S "$dir/res")
  fi
  # a library that sees any resource (non-empty R.txt) gets its own R class, as Gradle does
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")

set -x
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" "${assets[@]}" \
  -J "$GEN" --extra-packages "$extra" \
  -F "$APK"
{ set +x; } 2>/dev/null
cp "$AAR/all.txt" "$AAR/all.txt.applied"
