#!/usr/bin/env bash
# Run by Maven (antrun, generate-sources) after dependency:copy-dependencies put the AARs in
# target/aar-files/{main,test}. It
#  1. unpacks each AAR into target/aar/<name>/ (test ones into target/aar-test/<name>/),
#  2. unpacks each AAR's classes.jar (+ libs/*.jar) into target/classes (test ones: target/test-classes),
#  3. runs aapt (v1) over src/main/res + every AAR's res/, writing R.java for the app package and
#     for every library package that has resources (--extra-packages), and target/resources.ap_,
#  4. writes Robolectric's com/android/tools/test_config.properties into target/test-classes.
# Usage: build-res.sh <jar/apk holding the framework resources.arsc to link against>
#   (here Debian's /usr/share/android-framework-res/framework-res.apk, API 29: every library's res must link against it)
set -euo pipefail
cd "$(dirname "$0")/.."
ANDROID_JAR="$1"
OUT=$PWD/target
GEN=$OUT/generated-sources/r
MANIFEST=src/main/AndroidManifest.xml
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)

command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt unzip" >&2; exit 1; }
[ -f "$ANDROID_JAR" ] || { echo "$ANDROID_JAR missing (framework-res.apk: apt-get install -y android-framework-res)" >&2; exit 1; }

unz() { # unz <zip> <dir> [entries...]
  local z=$1 d=$2; shift 2
  mkdir -p "$d"
  if command -v unzip >/dev/null; then unzip -qo "$z" "$@" -d "$d"
  else (cd "$d" && jar xf "$z" "$@"); fi
}

fix_res() { # fix_res <unpacked aar dir>: rewrite aapt2-only syntax in its res/ into aapt1 syntax
  local d=$1
  [ -d "$d/res" ] || return 0
  find "$d/res" -name '*.xml' -print0 | xargs -0 -r perl -0777 -i -pe '
    BEGIN {
      # <macro name="n">value</macro> (material >= 1.7): aapt1 has no macros, so inline every @macro/n
      for my $f (@ARGV) { next unless $f =~ m{/values[^/]*/[^/]+\.xml$};
        open my $h, "<", $f or next; local $/; my $t = <$h>;
        while ($t =~ m{<macro name="([^"]+)">(.*?)</macro>}gs) { $m{$1} = $2 } }
      for (1..5) { for my $k (keys %m) { $m{$k} =~ s{\@macro/([\w.]+)}{exists $m{$1} ? $m{$1} : "\@macro/$1"}ge } }
    }
    s{\s*<macro name="[^"]+">.*?</macro>}{}gs;
    s{\@macro/([\w.]+)}{exists $m{$1} ? $m{$1} : "\@macro/$1"}ge;
    # <id name="x"/> is aapt2 shorthand for <item type="id" name="x"/>
    s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
    # aapt1 refuses a format on an android: attr inside <declare-styleable> (constraintlayout 2.1)
    s{<attr format="[^"]*" name="(android:[^"]+)"}{<attr name="$1"}g;
    s{<attr name="(android:[^"]+)" format="[^"]*"}{<attr name="$1"}g;
    # aapt1 wants a fraction dimen written as <item type="dimen"> (material 1.11 m3_fab_corner_size)
    s{<dimen name="([^"]+)">([0-9.]+%p?)</dimen>}{<item name="$1" type="dimen">$2</item>}g;
    # aapt2 accepts forward references to ids declared later with @+id; aapt1 needs @+id at first use
    s{="\@id/}{="\@+id/}g unless $ARGV =~ m{/values[^/]*/[^/]+\.xml$};
  '
}

unpack_set() { # unpack_set <aar-files dir> <unpack root> <classes dir>
  local src=$1 root=$2 classes=$3 a n
  mkdir -p "$root" "$classes"
  for a in "$src"/*.aar; do
    [ -e "$a" ] || continue
    n=$(basename "$a" .aar)
    if [ ! -e "$root/$n/.unpacked" ]; then
      rm -rf "${root:?}/$n"
      unz "$a" "$root/$n"
      fix_res "$root/$n"
      touch "$root/$n/.unpacked"
    fi
    for j in "$root/$n/classes.jar" "$root/$n"/libs/*.jar; do
      if [ -e "$j" ]; then unz "$j" "$classes"; fi
    done
  done
}

unpack_set "$OUT/aar-files/main" "$OUT/aar" "$OUT/classes"
unpack_set "$OUT/aar-files/test" "$OUT/aar-test" "$OUT/test-classes"

# The app's res is staged in target/res-main and gets the same fixes; also aapt1 has no "navigation"
# resource type: navigation*/ is renamed to xml*/ and @navigation/ references rewritten to @xml/;
# R.navigation is added back below as an alias of those R.xml ids.
STAGE=$OUT/res-main
rm -rf "$STAGE"; mkdir -p "$STAGE"; cp -r src/main/res "$STAGE/res"
fix_res "$STAGE"
APP_RES=$STAGE/res
NAV_NAMES=()
if compgen -G "$APP_RES/navigation*" >/dev/null; then
  STAGE=$APP_RES
  for nd in "$STAGE"/navigation*; do
    xd="$STAGE/xml${nd##*/navigation}"
    mkdir -p "$xd"
    for f in "$nd"/*.xml; do
      b=$(basename "$f")
      [ -e "$xd/$b" ] && { echo "res/xml and res/navigation both hold $b" >&2; exit 1; }
      mv "$f" "$xd/$b"; NAV_NAMES+=("${b%.xml}")
    done
    rmdir "$nd"
  done
  { grep -rl '@navigation/' "$STAGE" || true; } | xargs -r sed -i 's#@navigation/#@xml/#g'
  # navigation 2.7 finds a destination by id only among its graph's and the parent graphs' own nodes,
  # never inside a nested graph: each <include app:graph="@xml/x"/> becomes x's destinations
  # themselves, so that every destination id can be navigated to from anywhere
  for f in "$STAGE"/xml*/*.xml; do
    X="$STAGE/xml" perl -0777 -i -pe 's{<include\s+app:graph="\@xml/(\w+)"\s*/>}{
      open my $h, "<", "$ENV{X}/$1.xml" or die "$1.xml: $!"; local $/; my $t = <$h>;
      $t =~ s{^.*?<navigation\b[^>]*>}{}s; $t =~ s{</navigation>\s*$}{}s; $t }ge' "$f"
  done
fi

res_args=(-S "$APP_RES")
pkgs=()
for d in "$OUT"/aar/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
  fi
  # a library's compiled code reads its own R class when it has resources (non-empty R.txt)
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && pkgs+=("$p")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${res_args[@]}" \
  -I "$ANDROID_JAR" \
  -J "$GEN" --extra-packages "$extra" \
  -F "$OUT/resources.ap_"

# drop aapt's javadoc from the R.java copies (84 MB -> a few MB: faster kotlinc/javac)
find "$GEN" -name R.java -print0 | xargs -0 perl -0777 -pi -e 's{/\*.*?\*/\s*}{}gs'

if [ ${#NAV_NAMES[@]} -gt 0 ]; then
  RJ="$GEN/${APP_PKG//.//}/R.java"
  nav=$(printf '%s\n' "${NAV_NAMES[@]}" | sort -u | while read -r n; do
          sed -n "/public static final class xml {/,/}/s/^ *public static final int $n=\(0x[0-9a-f]*\);/        public static final int $n=\1;/p" "$RJ"
        done)
  # insert "public static final class navigation { ... }" before R's closing brace
  sed -i '$d' "$RJ"
  printf '    public static final class navigation {\n%s\n    }\n}\n' "$nav" >> "$RJ"
fi

mkdir -p "$OUT/test-classes/com/android/tools"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "[build-res] $(( ${#res_args[@]} / 2 )) res dirs; R classes for $APP_PKG:$extra"

