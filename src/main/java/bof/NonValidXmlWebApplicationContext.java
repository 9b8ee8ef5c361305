/*
 * Spring web application context that switches off XML validation on the bean definition reader
 * before the standard reader setup runs.
 */
package bof;

import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.web.context.support.XmlWebApplicationContext;

/**
 *	禁止验证xml文件
 */
public class NonValidXmlWebApplicationContext extends XmlWebApplicationContext
{
	protected void initBeanDefinitionReader(XmlBeanDefinitionReader reader)
    {
    	reader.setValidationMode(XmlBeanDefinitionReader.VALIDATION_NONE);    	
    	super.initBeanDefinitionReader(reader);
    }
}
