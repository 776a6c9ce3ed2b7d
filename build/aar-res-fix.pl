#!/usr/bin/perl
# Rewrites AAR res/ (made for aapt2 and a newer platform) so Debian's aapt 1 + API 29 framework-res take it.
# usage: aar-res-fix.pl framework-attrs.txt DIR...   (edits every DIR/*/res/**/*.xml in place)
use strict; use warnings; use File::Find; use File::Path qw(rmtree);
my $fw = shift; open my $fh, '<', $fw or die "$fw: $!";
my %known = map { chomp; ($_ => 1) } <$fh>;
sub new_attr { !$known{$_[0]} }
# resource folders for API 30+ (-v30 ... -v99) use what API 29's framework lacks: drop them
find(sub { rmtree($_), $File::Find::prune = 1 if -d && $File::Find::dir =~ m{/res$} && /-v(3\d|[4-9]\d)$/ }, @ARGV);
my @files; find(sub { push @files, $File::Find::name if /\.xml$/ && $File::Find::dir =~ m{/res/} }, @ARGV);
my (%text, %macro);
for my $f (@files) { local $/; open my $in, '<', $f or die "$f: $!"; $text{$f} = <$in>; }
for my $f (grep { m{/values[^/]*/} } @files) {          # aapt2 <macro>: collect, expand below
  $macro{$1} = $2 while $text{$f} =~ m{<macro\s+name="([^"]+)"\s*>(.*?)</macro>}gs;
}
for my $f (@files) {
  my $s = $text{$f};
  for (1 .. 5) { last unless $s =~ s{\@macro/([\w.]+)}{exists $macro{$1} ? $macro{$1} : "\@MACRO/$1"}ge }
  $s =~ s{\@MACRO/}{\@macro/}g;                                          # unknown macro: leave for aapt to report
  if ($f =~ m{/values[^/]*/}) {
    $s =~ s{\s*<macro\s+name="[^"]+"\s*>.*?</macro>}{}gs;
    $s =~ s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;                   # aapt2 shorthand
    $s =~ s{<id\s+name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
    $s =~ s{<dimen\s+name="([^"]+)"\s*>\s*([-\d.]+%p?)\s*</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;  # 30% dimen
    $s =~ s{(<attr\b[^>]*?)\s+format="[^"]*"([^>]*name="android:)}{$1$2}g;              # no format on android: attrs
    $s =~ s{(<attr\b[^>]*name="android:[^"]+"[^>]*?)\s+format="[^"]*"}{$1}g;
    # android: attrs newer than API 29 in a styleable: keep the R.styleable field name, as a local attr
    $s =~ s{<attr\s+name="android:(\w+)"\s*/>}{new_attr($1) ? "<attr name=\"android_$1\" format=\"reference|string|float|integer|boolean|color|dimension|fraction\"/>" : $&}ge;
    $s =~ s{<item\s+name="android:(\w+)"[^>]*?(/>|>.*?</item>)}{new_attr($1) ? "" : $&}gse;  # style items
  } else {
    $s =~ s{\s+android:(\w+)="[^"]*"}{new_attr($1) ? "" : $&}ge;                       # layouts, colors, drawables
    $s =~ s{"\@id/}{"\@+id/}g;                                         # aapt 1 wants ids declared before use
  }
  if ($s ne $text{$f}) { open my $out, '>', $f or die "$f: $!"; print $out $s; close $out; }
}
