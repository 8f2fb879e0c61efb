#!/usr/bin/env bash
# Android-without-Gradle helpers for the Maven build (bash + a JDK; aapt for `res`).
#
#   android.sh classes AARS_LIST DEST_DIR [JETIFIER_CLASSPATH_FILE]
#       AARS_LIST: file with the ':'-separated AAR paths (maven-dependency-plugin
#       build-classpath -Dmdep.includeTypes=aar). Copies the classes of every AAR's
#       classes.jar and libs/*.jar into DEST_DIR (a module's target/classes).
#
#   android.sh sources EXCLUDES OUT ROOT DIR...
#       Mirrors ROOT/DIR... (hard links) into OUT, less the files EXCLUDES lists (paths from ROOT;
#       '#' comments): the sources that compile so far.
#
#   android.sh res BASEDIR TARGET PACKAGE FRAMEWORK_APK ANDROID_ALL_JAR
#       Compiles BASEDIR/src/main/{AndroidManifest.xml,res,assets} together with the res/
#       of every AAR listed in TARGET/aapt/aars.txt, using Debian's aapt (v1):
#         TARGET/aapt/resources.ap_                    binary resources (Robolectric)
#         TARGET/generated-sources/r/PKG/R.java          the app's R       (Kotlin + javac)
#         TARGET/generated-sources/r-libs/**/R.java     one R per library (javac only)
#         TARGET/generated-test-resources/robolectric/com/android/tools/test_config.properties
set -euo pipefail

# unzip ARCHIVE DEST [ENTRY...]  (uses unzip(1) when present, else the JDK's jar)
extract() {
  local archive=$1 dest=$2; shift 2
  mkdir -p "$dest"; dest=$(cd "$dest" && pwd)
  archive=$(cd "$(dirname "$archive")" && pwd)/$(basename "$archive")
  if command -v unzip >/dev/null && [ -z "${ANDROID_SH_USE_JAR:-}" ]; then
    unzip -qo "$archive" "$@" -d "$dest" 2>/dev/null || [ $? -eq 11 ]   # 11 = no matching entry
  else
    # jar(1) takes no wildcards: 'res/*' -> 'res' (a directory name extracts its subtree)
    (cd "$dest" && jar xf "$archive" "${@%/\*}")
  fi
}

# Rewrites what aapt2-era AARs use but aapt v1 / API-29 framework reject (in our extracted copy only):
#  - <id name="x"/>                      -> <item type="id" name="x"/>   ("Found tag id where item is expected")
#  - <attr format=".." name="android:x"/> -> <attr name="android:x"/>     ("Attribute "android:x" has already been defined")
#  - ="@id/x" in layouts/xml/menus        -> ="@+id/x"  (aapt v1 has no forward references to ids:
#                                            "No resource found that matches the given name")
#  - res/*-v30 ... res/*-v99 folders are dropped: they refer to API 30+ framework resources
#    (e.g. @android:color/system_neutral1_1000) that the API-29 framework-res.apk lacks
#  - <attr name="android:X"/> inside <declare-styleable name="S"> where the API-29 framework has no
#    attribute X (androidx.core 1.8+: ColorStateListItem / android:lStar, API 31) is removed, and
#    "S X" is appended to $REMOVED_ATTRS; tools/RPatch.java puts S_android_X back into every R.java
#    ("ERROR: In <declare-styleable> ColorStateListItem, unable to find attribute android:lStar")
#  - <item name="android:X"> style items for such attributes are removed (nothing to set on API 29)
#  - <macro name="m">V</macro> (aapt2 only) is expanded: every @macro/m of the library becomes V
#  - <dimen name="x">30%</dimen> -> <item name="x" type="dimen" format="fraction">30%</item>
sanitize_res() {
  find "$1" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +
  find "$1" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r sed -i -e 's#="@id/#="@+id/#g'
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
  # <macro name="m">V</macro> (aapt2-only, material 1.6+: "Found tag macro where item is expected"):
  # substitute V for every @macro/m of this library, then drop the macro definitions
  local f macros=$1/../macros.sed
  find "$1" -path '*/values*' -name '*.xml' -exec cat {} + 2>/dev/null \
    | sed -n -E 's#.*<macro name="([^"]*)">([^<]*)</macro>.*#\1\t\2#p' \
    | awk -F'\t' '{ v = $2; gsub(/[\\&|]/, "\\\\&", v)
                    printf "s|@macro/%s\"|%s\"|g\ns|@macro/%s<|%s<|g\n", $1, v, $1, v }' > "$macros"
  if [ -s "$macros" ]; then
    for _ in 1 2 3; do   # macros may refer to macros
      { find "$1" -name '*.xml' -print0 | xargs -0 -r grep -lZ '@macro/' || true; } | xargs -0 -r sed -i -f "$macros"
    done
    find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E '/<macro name="[^"]*">[^<]*<\/macro>/d'
  fi
  # <dimen name="x">30%</dimen> ("Fraction types not allowed"): a dimen resource of fraction format
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    's#<dimen name="([^"]*)">(-?[0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
  while IFS= read -r -d '' f; do
    awk -v fw="$FW_ATTRS" -v removed="$REMOVED_ATTRS" '
      BEGIN { while ((getline l < fw) > 0) ok[l] = 1 }
      skip { if ($0 ~ skip) skip = ""; next }
      /<declare-styleable / { s = $0; sub(/.*<declare-styleable [^>]*name="/, "", s); sub(/".*/, "", s); cur = s }
      /<\/declare-styleable>/ { cur = "" }
      cur != "" && /<attr name="android:[A-Za-z0-9_]+"/ {
        x = $0; sub(/.*<attr name="android:/, "", x); sub(/".*/, "", x)
        if (!(x in ok)) { print cur " " x >> removed; if ($0 !~ /\/>/) skip = "</attr>"; next }
      }
      /<item name="android:[A-Za-z0-9_]+"/ {
        x = $0; sub(/.*<item name="android:/, "", x); sub(/".*/, "", x)
        if (!(x in ok)) { if ($0 !~ /<\/item>/) skip = "</item>"; next }
      }
      { print }' "$f" > "$f.tmp" && mv "$f.tmp" "$f"
  done < <(find "$1" -path '*/values*' -name '*.xml' -print0)
}

read_aars() {  # -> array AARS
  IFS=: read -r -a AARS < <(tr -d '\n' < "$1"; echo)
}

# AARs outside androidx / material may still be built against the old support library
# (android.support.*): those are run through Jetifier first, as Gradle's android.enableJetifier does.
needs_jetifier() {
  case "$1" in */androidx/*|*/com/google/android/material/*|*/com/google/dagger/*) return 1 ;; esac
  return 0
}

cmd_classes() {
  local list=$1 dest=$2 jetcp=${3:-} work
  work=$(dirname "$list")/aar-classes
  if [ -f "$work/.stamp" ] && cmp -s "$list" "$work/.stamp" && [ -d "$dest" ]; then
    echo "android.sh classes: up to date"; return
  fi
  rm -rf "$work" && mkdir -p "$work/jetified" "$dest"
  read_aars "$list"
  local i=0 aar d j jet_args=() src=()
  for aar in "${AARS[@]}"; do
    [ -n "$aar" ] || continue
    if [ -n "$jetcp" ] && needs_jetifier "$aar"; then
      jet_args+=("$aar" "$work/jetified/$(basename "$aar")"); src+=("$work/jetified/$(basename "$aar")")
    else src+=("$aar"); fi
  done
  if [ ${#jet_args[@]} -gt 0 ]; then
    java -cp "$(cat "$jetcp")" "$(dirname "$0")/Jetify.java" "${jet_args[@]}"
  fi
  for aar in "${src[@]}"; do
    i=$((i+1)); d=$work/$(printf '%03d' $i)-$(basename "$aar" .aar)
    extract "$aar" "$d" classes.jar 'libs/*'
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && extract "$j" "$dest"
    done
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
  cp "$list" "$work/.stamp"
  echo "android.sh classes: $i AARs -> $dest"
}

cmd_res() {
  local BASEDIR=$1 TARGET=$2 PKG=$3 FRAMEWORK=$4 ANDROID_ALL=$5
  local WORK=$TARGET/aapt GEN=$TARGET/generated-sources/r GEN_LIBS=$TARGET/generated-sources/r-libs
  local CFG=$TARGET/generated-test-resources/robolectric/com/android/tools
  command -v aapt >/dev/null || { echo "android.sh: aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
  [ -f "$FRAMEWORK" ] || { echo "android.sh: $FRAMEWORK not found: apt-get install android-framework-res" >&2; exit 1; }
  [ -f "$ANDROID_ALL" ] || { echo "android.sh: $ANDROID_ALL not found" >&2; exit 1; }
  rm -rf "$WORK/aars" "$WORK/r" "$GEN" "$GEN_LIBS" && mkdir -p "$WORK/aars" "$WORK/r" "$GEN" "$GEN_LIBS" "$CFG"
  # attributes the API-29 framework-res.apk has (aapt -I) and the ids of all SDK-35 attributes (run time)
  export FW_ATTRS=$WORK/fw-attrs.txt REMOVED_ATTRS=$WORK/removed-attrs.txt
  aapt dump resources "$FRAMEWORK" | sed -n 's#.*spec resource 0x0101[0-9a-f]* android:attr/\([A-Za-z0-9_]*\):.*#\1#p' > "$FW_ATTRS"
  javap -constants -cp "$ANDROID_ALL" 'android.R$attr' | sed -n 's#.* int \([A-Za-z0-9_]*\) = \(-\{0,1\}[0-9]*\);#\1 \2#p' > "$WORK/sdk-attr-ids.txt"
  : > "$REMOVED_ATTRS"

  # App res first (wins), then every AAR in Maven's order (dependents before their
  # dependencies). Each -S after the first is an aapt overlay; --auto-add-overlay adds
  # the resources that only the overlays define.
  local res_args=(-S "$BASEDIR/src/main/res") pkgs=() i=0 aar d p
  read_aars "$WORK/aars.txt"
  for aar in "${AARS[@]}"; do
    [ -n "$aar" ] || continue
    i=$((i+1)); d=$WORK/aars/$(printf '%03d' $i)-$(basename "$aar" .aar)
    extract "$aar" "$d" AndroidManifest.xml R.txt 'res/*'
    if [ -d "$d/res" ]; then sanitize_res "$d/res"; res_args+=(-S "$d/res"); fi
    # a library needs its own R class only if its R.txt lists resources
    if [ -s "$d/R.txt" ]; then
      p=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
      [ -n "$p" ] && [ "$p" != "$PKG" ] && pkgs+=("$p")
    fi
  done
  pkgs+=(com.selderix.acc.design)   # the design module's R: the app's resources under its package
  local extra; extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
  local asset_args=()
  [ -d "$BASEDIR/src/main/assets" ] && asset_args=(-A "$BASEDIR/src/main/assets")

  set -x
  aapt package -f -m \
    --auto-add-overlay --no-version-vectors \
    -M "$BASEDIR/src/main/AndroidManifest.xml" \
    -I "$FRAMEWORK" \
    "${res_args[@]}" "${asset_args[@]}" \
    -J "$WORK/r" \
    --extra-packages "$extra" \
    -F "$WORK/resources.ap_"
  { set +x; } 2>/dev/null

  # put the styleable entries removed by sanitize_res back into every R.java
  sort -u -o "$REMOVED_ATTRS" "$REMOVED_ATTRS"
  java "$(dirname "$0")/RPatch.java" "$REMOVED_ATTRS" "$WORK/sdk-attr-ids.txt" "$WORK/r"

  # The app's R (+Manifest) -> generated-sources/r (Kotlin and javac); the library R classes
  # (identical copies, ~2 MB of source each) -> generated-sources/r-libs (javac only).
  local appdir=$WORK/r/${PKG//.//} f rel
  while IFS= read -r -d '' f; do
    rel=${f#"$WORK/r/"}
    if [ "$(dirname "$f")" = "$appdir" ]; then mkdir -p "$GEN/$(dirname "$rel")" && mv "$f" "$GEN/$rel"
    else mkdir -p "$GEN_LIBS/$(dirname "$rel")" && mv "$f" "$GEN_LIBS/$rel"; fi
  done < <(find "$WORK/r" -name '*.java' -print0)

  # Robolectric's "build system API": com/android/tools/test_config.properties on the
  # test class path (Robolectric 4.18.1 reads these three keys).
  cat > "$CFG/test_config.properties" <<PROPS
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_resource_apk=$WORK/resources.ap_
android_custom_package=$PKG
PROPS
  echo "android.sh res: $i AARs; R classes for $PKG:$extra"
}

cmd_sources() {
  local list=$1 out=$2 root=$3 d f; shift 3
  rm -rf "$out" && mkdir -p "$out"
  for d in "$@"; do
    [ -d "$root/$d" ] && { cp -al "$root/$d/." "$out/" 2>/dev/null || cp -a "$root/$d/." "$out/"; }
  done
  while read -r f; do
    [ -n "$f" ] || continue
    for d in "$@"; do case "$f" in "$d"/*) rm -f "$out/${f#"$d"/}" ;; esac; done
  done < <(sed 's/#.*//; s/[[:space:]]*$//' "$list")
  echo "android.sh sources: $(find "$out" -type f | wc -l) files"
}

case "${1:-}" in
  sources) shift; cmd_sources "$@" ;;
  classes) shift; cmd_classes "$@" ;;
  res) shift; cmd_res "$@" ;;
  *) echo "usage: android.sh classes AARS_LIST DEST | res BASEDIR TARGET PACKAGE FRAMEWORK_APK ANDROID_ALL_JAR" >&2; exit 2 ;;
esac
