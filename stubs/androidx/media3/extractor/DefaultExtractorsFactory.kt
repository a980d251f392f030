// Stand-in for Media3's extractors factory (media3-extractor is not on Maven Central).
package androidx.media3.extractor

interface ExtractorsFactory

class DefaultExtractorsFactory : ExtractorsFactory
